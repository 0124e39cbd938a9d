/*
 * Builds Gson exclusion strategies that each act as a whitelist: a field is kept only when its
 * name exactly matches one of a fixed set of names, and every other field is skipped. Each factory
 * method returns a new anonymous ExclusionStrategy whose shouldSkipField checks the Java field
 * name from FieldAttributes, so renaming a model property breaks the match even if its serialized
 * name stays the same. None of the strategies skips a whole class. A caller registers one of them
 * on a GsonBuilder, and it then applies to every field that Gson visits, including fields of
 * nested objects.
 */
package com.lorlezo.lib_model.util

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes

/**
 * Holds no state, so any method can be called at any time, and each call returns a separate
 * strategy instance.
 */
object GsonStrategyUtils {
    /**
     * Keeps question_id, answer, is_right, user_id and s_num.
     */
    fun getRandUserAnswerExclude(): ExclusionStrategy {
       return object : ExclusionStrategy{
            /**
             * The chained inequalities return true only when the name matches none of the kept
             * names. For "answer", the second test is false, so the && chain short-circuits to
             * false and the field is kept. For "score", every test is true, so it is skipped.
             * Matching is exact and case-sensitive, so "isRight" would be skipped.
             */
            override fun shouldSkipField(fa: FieldAttributes): Boolean {
                return fa.name != "question_id"&&
                        fa.name != "answer"&&
                        fa.name != "is_right"&&
                        fa.name != "user_id"&&
                        fa.name != "s_num"
            }

            /**
             * Returning false means filtering happens only at field level. Fields of a nested
             * object still pass through shouldSkipField, so they survive only if their names are
             * also on the list.
             */
            override fun shouldSkipClass(clazz: Class<*>?): Boolean {
                return false
            }

        }
    }
    /**
     * Same list as the random-answer strategy above, but chapter_id takes the place of s_num.
     */
    fun getUserAnswerExclude(): ExclusionStrategy {
       return  object : ExclusionStrategy {
            override fun shouldSkipField(fa: FieldAttributes): Boolean {
                return fa.name != "question_id"&&
                        fa.name != "answer"&&
                        fa.name != "is_right"&&
                        fa.name != "user_id"&&
                        fa.name != "chapter_id"
            }

            override fun shouldSkipClass(clazz: Class<*>?): Boolean {
                return false
            }
        }
    }
    /**
     * Widest of the answer whitelists: it adds chapter_parent_id and ctime to the user-answer set.
     */
    fun getTestUserAnswerExclude(): ExclusionStrategy {
        return  object : ExclusionStrategy {
            override fun shouldSkipField(fa: FieldAttributes): Boolean {
                return fa.name != "question_id"&&
                        fa.name != "answer"&&
                        fa.name != "is_right"&&
                        fa.name != "user_id"&&
                        fa.name != "chapter_id"&&
                        fa.name != "chapter_parent_id"&&
                        fa.name != "ctime"
            }

            override fun shouldSkipClass(clazz: Class<*>?): Boolean {
                return false
            }
        }
    }
    /**
     * Keeps the same six names as getUserSheetAnswerExclude. The two are separate objects, so
     * editing one list does not change the other.
     */
    fun getDailyUserAnswerExclude(): ExclusionStrategy {
        return  object : ExclusionStrategy {
            override fun shouldSkipField(fa: FieldAttributes): Boolean {
                return fa.name != "question_id"&&
                        fa.name != "answer"&&
                        fa.name != "is_right"&&
                        fa.name != "user_id"&&
                        fa.name != "chapter_id"&&
                        fa.name != "ctime"
            }

            override fun shouldSkipClass(clazz: Class<*>?): Boolean {
                return false
            }
        }
    }
    /**
     * Keeps the user-answer fields plus ctime, the same set as the daily strategy.
     */
    fun getUserSheetAnswerExclude(): ExclusionStrategy {
        return  object : ExclusionStrategy {
            override fun shouldSkipField(fa: FieldAttributes): Boolean {
                return fa.name != "question_id"&&
                        fa.name != "answer"&&
                        fa.name != "is_right"&&
                        fa.name != "user_id"&&
                        fa.name != "chapter_id"&&
                        fa.name != "ctime"
            }

            override fun shouldSkipClass(clazz: Class<*>?): Boolean {
                return false
            }
        }
    }
    /**
     * Keeps no is_right field, unlike the answer strategies. It keeps ctime instead, alongside
     * question_id, answer, user_id and chapter_id.
     */
    fun getUserWrongExclude(): ExclusionStrategy {
        return  object : ExclusionStrategy {
            override fun shouldSkipField(fa: FieldAttributes): Boolean {
                return fa.name != "question_id"&&
                        fa.name != "answer"&&
                        fa.name != "ctime"&&
                        fa.name != "user_id"&&
                        fa.name != "chapter_id"
            }

            override fun shouldSkipClass(clazz: Class<*>?): Boolean {
                return false
            }
        }
    }
    /**
     * The only wrong-question whitelist without chapter_id: just question_id, answer, user_id and
     * ctime survive.
     */
    fun getUserSheetWrongExclude(): ExclusionStrategy {
        return  object : ExclusionStrategy {
            override fun shouldSkipField(fa: FieldAttributes): Boolean {
                return fa.name != "question_id"&&
                        fa.name != "answer"&&
                        fa.name != "user_id"&&
                        fa.name != "ctime"
            }

            override fun shouldSkipClass(clazz: Class<*>?): Boolean {
                return false
            }
        }
    }
    /**
     * Same as getUserWrongExclude with chapter_parent_id added.
     */
    fun getUserTestCenterWrongExclude(): ExclusionStrategy {
        return  object : ExclusionStrategy {
            override fun shouldSkipField(fa: FieldAttributes): Boolean {
                return fa.name != "question_id"&&
                        fa.name != "answer"&&
                        fa.name != "ctime"&&
                        fa.name != "user_id"&&
                        fa.name != "chapter_id"&&
                        fa.name != "chapter_parent_id"
            }

            override fun shouldSkipClass(clazz: Class<*>?): Boolean {
                return false
            }
        }
    }
    /**
     * Keeps exactly the five names kept by getUserWrongExclude.
     */
    fun getUserDailyCenterWrongExclude(): ExclusionStrategy {
        return  object : ExclusionStrategy {
            override fun shouldSkipField(fa: FieldAttributes): Boolean {
                return fa.name != "question_id"&&
                        fa.name != "answer"&&
                        fa.name != "ctime"&&
                        fa.name != "user_id"&&
                        fa.name != "chapter_id"
            }

            override fun shouldSkipClass(clazz: Class<*>?): Boolean {
                return false
            }
        }
    }
    /**
     * Keyed on user_answer and question_type rather than answer and is_right, and it keeps no
     * user_id. Its s_num does not match a field named s_number.
     */
    fun getUserRandAnswerExclude(): ExclusionStrategy {
        return  object : ExclusionStrategy {
            override fun shouldSkipField(fa: FieldAttributes): Boolean {
                return fa.name != "chapter_parent_id"&&
                        fa.name != "question_id"&&
                        fa.name != "question_type"&&
                        fa.name != "user_answer"&&
                        fa.name != "s_num"
            }

            override fun shouldSkipClass(clazz: Class<*>?): Boolean {
                return false
            }
        }
    }
    /**
     * Largest whitelist here, with eleven names. It includes dbType, which is camelCase, and type
     * and year, which no other strategy keeps. A field named s_num is dropped because only
     * s_number is listed.
     */
    fun getUserYearAnswerExclude(): ExclusionStrategy {
        return  object : ExclusionStrategy {
            override fun shouldSkipField(fa: FieldAttributes): Boolean {
                return fa.name != "chapter_id"&&
                        fa.name != "chapter_parent_id"&&
                        fa.name != "dbType"&&
                        fa.name != "s_number"&&
                        fa.name != "question_id"&&
                        fa.name != "question_type"&&
                        fa.name != "type"&&
                        fa.name != "user_answer"&&
                        fa.name != "user_id"&&
                        fa.name != "year"&&
                        fa.name != "ctime"
            }

            override fun shouldSkipClass(clazz: Class<*>?): Boolean {
                return false
            }
        }
    }
    /**
     * Among the answer strategies, the only one that keeps sheet_id. It keeps no chapter fields.
     */
    fun getUserSheetExamAnswerExclude(): ExclusionStrategy {
        return  object : ExclusionStrategy {
            override fun shouldSkipField(fa: FieldAttributes): Boolean {
                return fa.name != "answer"&&
                        fa.name != "question_id"&&
                        fa.name != "is_right"&&
                        fa.name != "user_id"&&
                        fa.name != "sheet_id"&&
                        fa.name != "ctime"
            }

            override fun shouldSkipClass(clazz: Class<*>?): Boolean {
                return false
            }
        }
    }
    /**
     * Keeps only chapter_id, chapter_parent_id, question_id and tab_key, the same set as
     * getUserChapterProgressExclude.
     */
    fun getUserYearProgressExclude(): ExclusionStrategy {
        return  object : ExclusionStrategy {
            override fun shouldSkipField(fa: FieldAttributes): Boolean {
                return fa.name != "chapter_id"&&
                        fa.name != "chapter_parent_id"&&
                        fa.name != "question_id"&&
                        fa.name != "tab_key"
            }

            override fun shouldSkipClass(clazz: Class<*>?): Boolean {
                return false
            }
        }
    }
    /**
     * Keeps the same four names as the year-progress strategy. Changes to one list must be
     * repeated in the other if both should stay aligned.
     */
    fun getUserChapterProgressExclude(): ExclusionStrategy {
        return  object : ExclusionStrategy {
            override fun shouldSkipField(fa: FieldAttributes): Boolean {
                return fa.name != "chapter_id"&&
                        fa.name != "chapter_parent_id"&&
                        fa.name != "question_id"&&
                        fa.name != "tab_key"
            }

            override fun shouldSkipClass(clazz: Class<*>?): Boolean {
                return false
            }
        }
    }
    /**
     * Keeps user_id, vod_id, app_type and app_id. Any other field, such as a title or URL, is
     * dropped.
     */
    fun getDeleteCollectVideoListExclude(): ExclusionStrategy {
        return  object : ExclusionStrategy {
            override fun shouldSkipField(fa: FieldAttributes): Boolean {
                return fa.name != "user_id"&&
                        fa.name != "vod_id"&&
                        fa.name != "app_type"&&
                        fa.name != "app_id"
            }

            override fun shouldSkipClass(clazz: Class<*>?): Boolean {
                return false
            }
        }
    }
    /**
     * Mirrors the video strategy above, with mp3_id in place of vod_id.
     */
    fun getDeleteCollectAudioListExclude(): ExclusionStrategy {
        return  object : ExclusionStrategy {
            override fun shouldSkipField(fa: FieldAttributes): Boolean {
                return fa.name != "user_id"&&
                        fa.name != "mp3_id"&&
                        fa.name != "app_type"&&
                        fa.name != "app_id"
            }

            override fun shouldSkipClass(clazz: Class<*>?): Boolean {
                return false
            }
        }
    }
}
