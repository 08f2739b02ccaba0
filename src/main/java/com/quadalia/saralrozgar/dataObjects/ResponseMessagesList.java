/*
 * Holds a single message summary that mixes int ids and flags with string title, sender, date and
 * preview text. Despite the class name, one object is one message, not a list.
 */
package com.quadalia.saralrozgar.dataObjects;

public class ResponseMessagesList {
    /**
     * The ids are ints, so a value never set reads as 0 rather than null.
     */
    private int messageId;
    private String messageTitle;
    private int parentMessageId;
    /**
     * readStatus and replyStatus are ints whose meanings are not fixed here; both default to 0.
     */
    private int readStatus;
    private int receiverId;
    private int replyStatus;
    private String senderName;
    /**
     * sendDate stays a string in the form it was received.
     */
    private String sendDate;
    private int senderId;
    /**
     * totalMessageCount is a single int stored on each message, not the length of any list held
     * here.
     */
    private int totalMessageCount;
    /**
     * Only a short preview is stored, and nothing here trims or limits its length.
     */
    private String messageShortContent;

    public int getMessageId() {
        return messageId;
    }
    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public String getMessageTitle() {
        return messageTitle;
    }
    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }

    public void setParentMessageId(int parentMessageId) {
        this.parentMessageId = parentMessageId;
    }

    public int getReadStatus() {
        return readStatus;
    }
    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public void setReceiverId(int receiverId) {
        this.receiverId = receiverId;
    }

    public void setReplyStatus(int replyStatus) {
        this.replyStatus = replyStatus;
    }

    public String getSenderName() {
        return senderName;
    }
    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSendDate() {
        return sendDate;
    }
    public void setSendDate(String sendDate) {
        this.sendDate = sendDate;
    }

    public void setSenderId(int senderId) {
        this.senderId = senderId;
    }

    public void setTotalMessageCount(int totalMessageCount) {
        this.totalMessageCount = totalMessageCount;
    }

    public String getMessageShortContent() {
        return messageShortContent;
    }
    public void setMessageShortContent(String messageShortContent) {
        this.messageShortContent = messageShortContent;
    }
}
