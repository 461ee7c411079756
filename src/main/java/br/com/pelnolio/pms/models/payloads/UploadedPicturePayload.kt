/*
 * Wraps one uploaded picture; as a plain class it compares by identity.
 */
package br.com.pelnolio.pms.models.payloads

import com.pelnolio.pms.sync.models.Picture

class UploadedPicturePayload(val picture: Picture)
