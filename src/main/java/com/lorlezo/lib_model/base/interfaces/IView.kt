/*
 * Empty marker type that bounds the view type parameters of presenters and fragments.
 */
package com.lorlezo.lib_model.base.interfaces

interface IView
