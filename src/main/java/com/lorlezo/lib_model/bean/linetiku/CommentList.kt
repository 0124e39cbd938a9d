/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.lorlezo.lib_model.bean.linetiku

class CommentList{
}
