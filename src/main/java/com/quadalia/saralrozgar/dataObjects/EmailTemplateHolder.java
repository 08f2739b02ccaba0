/*
 * Holds one email template: its id, type, the party that uses it, its name, subject and body. Each
 * field has a plain getter and setter, and values are stored exactly as given.
 */
package com.quadalia.saralrozgar.dataObjects;

public class EmailTemplateHolder {
    /**
     * id is an Integer rather than an int, so it is null until set, and unboxing it into an int
     * before then throws a NullPointerException.
     */
    private Integer id;
    private String tmpt_type;
    private String tmpt_used_by;
    private String tmpt_name;
    private String tmpt_subject;
    /**
     * Subject and body are stored as raw text; nothing here fills in placeholders or escapes the
     * content.
     */
    private String tmpt_body;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTmpt_type() {
        return tmpt_type;
    }

    public void setTmpt_type(String tmpt_type) {
        this.tmpt_type = tmpt_type;
    }

    public String getTmpt_used_by() {
        return tmpt_used_by;
    }

    public void setTmpt_used_by(String tmpt_used_by) {
        this.tmpt_used_by = tmpt_used_by;
    }

    public String getTmpt_name() {
        return tmpt_name;
    }

    public void setTmpt_name(String tmpt_name) {
        this.tmpt_name = tmpt_name;
    }

    public String getTmpt_subject() {
        return tmpt_subject;
    }

    public void setTmpt_subject(String tmpt_subject) {
        this.tmpt_subject = tmpt_subject;
    }

    public String getTmpt_body() {
        return tmpt_body;
    }

    public void setTmpt_body(String tmpt_body) {
        this.tmpt_body = tmpt_body;
    }

}
