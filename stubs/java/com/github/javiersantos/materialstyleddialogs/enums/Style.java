// Stand-in for the MaterialStyledDialogs library's header style enum
// (com.github.javiersantos.materialstyleddialogs.enums.Style): only the constant the app uses.
package com.github.javiersantos.materialstyleddialogs.enums;

public enum Style {
    HEADER_WITH_TITLE
}
