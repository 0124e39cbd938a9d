/*
 * Single-constant enum with three private string fields and no constructor or accessors.
 */
package com.lorlezo.lib_model;

public enum AppTypeEnum {
    DEFAULT;

    private String value;
    private String defaultQuestionTime;
    private String defaultChapterTime;
}
