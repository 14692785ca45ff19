package com.gitlab.talroro.ads;

/**
 *
 * Tipos de redes con anuncios soportadas
 */
public enum NetworkType {

    /**
     * Each constant's string is spelled exactly like its own name.
     */
    ADMOB("ADMOB"),
    FACEBOOK("FACEBOOK"),
    STARTAPP("STARTAPP"),
    APPNEXT("APPNEXT"),
    DUMMY("DUMMY");

    private final String value;

    NetworkType(String value) {
        this.value = value;
    }
}
