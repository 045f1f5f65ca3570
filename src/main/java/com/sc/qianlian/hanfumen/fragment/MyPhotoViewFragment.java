package com.sc.qianlian.hanfumen.fragment;

import com.previewlibrary.view.BasePhotoFragment;

/**
 * Page of the full-screen picture preview; GPreviewBuilder.setUserFragment names it.
 */
public class MyPhotoViewFragment extends BasePhotoFragment {
}
