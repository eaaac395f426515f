/*
 * Lists the two template themes, light and dark; getAll returns a new array holding both in
 * declaration order.
 */
package com.elvalia.homepagelib.template.internal.json.datasource.common.model;

public enum TemplateTheme {
    LIGHT,
    DARK;

    public final static TemplateTheme[] getAll() {
        return new TemplateTheme[]{LIGHT, DARK};
    }

    private TemplateTheme() {
    }
}
