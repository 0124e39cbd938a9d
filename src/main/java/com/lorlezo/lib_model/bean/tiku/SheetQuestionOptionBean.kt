/*
 * Adds only the Serializable marker to OptionBean and declares no members of its own.
 */
package com.lorlezo.lib_model.bean.tiku

import java.io.Serializable

class SheetQuestionOptionBean : OptionBean(), Serializable{
}
