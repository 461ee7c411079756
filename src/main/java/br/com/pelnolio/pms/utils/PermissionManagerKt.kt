/*
 * Request codes, which also select what askPermissions(Int) checks and requests.
 */
package br.com.pelnolio.pms.utils

const val PERMISSION_LOCATION   = 1
const val PERMISSION_CAMERA     = 2
const val PERMISSION_FILE_STORE = 3
