package com.ixberia.iom_learning_lib.model.enums;

/**
 * Language of a training, named by its ISO 639-1 code.
 */
public enum Language {
    /**
     * name() gives the code in upper case, e.g. "DE" for German.
     */
    DE,
    EN
}
