package br.com.pelnolio.pms.utils

/**
 * Weight steps that Font.fontWeight maps to font resources.
 */
enum class FontWeight {
    W100,
    W200,
    W300,
    W400,
    W500,
    W600,
    W700,
    W800,
    W900,
}
