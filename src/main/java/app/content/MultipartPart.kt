/*
 * One multipart file part whose content stream is opened only on demand.
 */
package app.content

import java.io.InputStream

class MultipartPart(
    val fieldName: String?,
    val fileName: String,
    val contentType: String,
    val streamSupplier: () -> InputStream
)
