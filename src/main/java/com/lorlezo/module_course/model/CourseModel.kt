/*
 * Wraps an IMService in a mutable property and defines no behaviour.
 */
package com.lorlezo.module_course.model

import com.lorlezo.lib_model.service.IMService

class CourseModel(var mService: IMService) {

}
