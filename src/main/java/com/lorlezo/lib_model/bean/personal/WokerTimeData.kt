/*
 * Holds a single work_hours list of WorkHour items; the reference is read-only but the ArrayList
 * itself stays mutable.
 */
package com.lorlezo.lib_model.bean.personal

import java.util.ArrayList

data class WokerTimeData(
    val work_hours: ArrayList<WorkHour>
)
