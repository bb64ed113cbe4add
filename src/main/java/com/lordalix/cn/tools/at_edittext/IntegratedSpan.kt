/*
 * An empty marker type that DefaultKeyEventProxy looks for when deciding what to delete whole.
 */
package com.lordalix.cn.tools.at_edittext

interface IntegratedSpan {

}
