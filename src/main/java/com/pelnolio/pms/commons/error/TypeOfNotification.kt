/*
 * Severity categories that HttpNotification.assignType picks from the notification code.
 */
package com.pelnolio.pms.commons.error

enum class TypeOfNotification {
    WARNING,
    ERROR,
    CONNECTION
}
