/*
 * Carries no fields, so receivers can act only on its type.
 */
package com.lorlezo.lib_model.Event

class EmptyEvent
