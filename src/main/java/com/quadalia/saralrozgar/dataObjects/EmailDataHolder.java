/*
 * Holds one outgoing email record: an int id, sender, to, cc and bcc receivers, subject, body and
 * attachment paths, all but the id stored as strings.
 */
package com.quadalia.saralrozgar.dataObjects;

public class EmailDataHolder {
    private int id;
    private String sender;
    /**
     * Each receiver field is a single String, so several addresses, if present, stay in one text
     * value; nothing here splits or checks them.
     */
    private String receiver_to;
    private String receiver_cc;
    private String receiver_bcc;
    private String message_subject;
    private String message_body;
    private String attachment_paths;

    public void setId(int id) {
        this.id = id;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setReceiver_to(String receiver_to) {
        this.receiver_to = receiver_to;
    }

    public void setReceiver_cc(String receiver_cc) {
        this.receiver_cc = receiver_cc;
    }

    public void setReceiver_bcc(String receiver_bcc) {
        this.receiver_bcc = receiver_bcc;
    }

    public void setMessage_subject(String message_subject) {
        this.message_subject = message_subject;
    }

    public void setMessage_body(String message_body) {
        this.message_body = message_body;
    }

    public void setAttachment_paths(String attachment_paths) {
        this.attachment_paths = attachment_paths;
    }
}
