/*
 * Pairs a title with a list of TrainingclassData entries, as an immutable data class.
 */
package com.lorlezo.lib_model.bean.find

data class Trainingclass(
    val data: List<TrainingclassData>,
    val title: String
)
