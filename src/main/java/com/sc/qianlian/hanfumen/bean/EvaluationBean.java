package com.sc.qianlian.hanfumen.bean;

import java.util.List;

/**
 * One evaluation as sent (Gson) in the "evaluate" field; cid (goods lines only) and img stay out when unset.
 */
public class EvaluationBean {
    private int anonymous;
    private int id;
    private Integer cid;
    private float score;
    private float score_1;
    private float score_2;
    private String content;
    private List<String> img;

    public void setAnonymous(int anonymous) {
        this.anonymous = anonymous;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setScore_1(float score_1) {
        this.score_1 = score_1;
    }

    public void setScore_2(float score_2) {
        this.score_2 = score_2;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImg(List<String> img) {
        this.img = img;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }
}
