/*
 * Declares an empty class that holds no state and defines no behaviour.
 */
package com.lorlezo.lib_model.util

class DownController
