/*
 * Plain exception that carries only a message string.
 */
package com.vallenix.android.zebramath.retrofit

class ResponseFailException(message: String) : Exception(message)
