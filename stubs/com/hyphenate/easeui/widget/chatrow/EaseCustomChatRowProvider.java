// Stand-in for EaseUI's widget.chatrow.EaseCustomChatRowProvider: custom chat rows (the stand-in's chat shows only plain rows).
package com.hyphenate.easeui.widget.chatrow;

public interface EaseCustomChatRowProvider {
}
