/*
 * Holds one entry built from fourteen values by its single constructor: eleven scalar fields plus
 * three lists, reply, attachment and ui. Every value can be replaced afterwards through its
 * setter, and getters hand back the stored objects themselves, so a caller editing a returned list
 * edits this entry's list. Nothing keeps replycount in step with the size of the reply list.
 */
package com.zenviria.net;

import java.util.ArrayList;
import java.util.List;

public class NListNotes {
    private String id;
    private String author;
    private String nick;
    private String title;
    private String content;
    private String date;
    private String symbol;
    private String name;
    private long replycount;
    private String gps;
    private String txurl;
    /**
     * These empty-list initializers run before the constructor body, which then assigns all three
     * lists from its arguments, so passing null leaves the field null despite the initializer.
     */
    private ArrayList<Reply> reply = new ArrayList<>();
    private List<String> attachment = new ArrayList<>();
    private List<UserImgs> ui = new ArrayList<>();


    /**
     * Arguments are positional and ten of them are Strings, so swapping two, such as nick and
     * title, still compiles and silently stores each in the other's field.
     */
    public NListNotes(String id, String author, String nick, String title, String content, String date, String symbol,
                      String name, long replycount, String gps, String txurl, ArrayList<Reply> reply, List<String> attachment, List<UserImgs> ui) {
        this.id = id;
        this.author = author;
        this.nick = nick;
        this.title = title;
        this.content = content;
        this.date = date;
        this.symbol = symbol;
        this.name = name;
        this.replycount = replycount;
        this.gps = gps;
        this.txurl = txurl;
        this.reply = reply;
        this.attachment = attachment;
        this.ui = ui;
    }

    public List<String> getAttachment() {
        return attachment;
    }

    public String getAuthor() {
        return author;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public String getGps() {
        return gps;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNick() {
        return nick;
    }

    /**
     * Returns the concrete ArrayList type, unlike the other two list getters, so narrowing it to
     * List would break callers that rely on ArrayList-specific methods.
     */
    public ArrayList<Reply> getReply() {
        return reply;
    }

    public long getReplycount() {
        return replycount;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getTitle() {
        return title;
    }

    public String getTxurl() {
        return txurl;
    }

    public List<UserImgs> getUi() {
        return ui;
    }

    public void setAttachment(List<String> attachment) {
        this.attachment = attachment;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setGps(String gps) {
        this.gps = gps;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setReply(ArrayList<Reply> reply) {
        this.reply = reply;
    }

    public void setReplycount(long replycount) {
        this.replycount = replycount;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTxurl(String txurl) {
        this.txurl = txurl;
    }

    public void setUi(List<UserImgs> ui) {
        this.ui = ui;
    }

}
