/*
 * Declares an empty class with no fields or methods.
 */
package com.lorlezo.lib_model.bean.tiku;

public class TiKuRandomBean {
}
