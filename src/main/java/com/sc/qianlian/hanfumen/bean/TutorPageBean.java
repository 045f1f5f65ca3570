package com.sc.qianlian.hanfumen.bean;

/**
 * A teacher's page (getTutorPage). Nothing reads it yet, so no field is declared.
 */
public class TutorPageBean {
}
