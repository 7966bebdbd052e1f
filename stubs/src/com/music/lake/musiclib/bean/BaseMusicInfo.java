// Stand-in for the music.lake player library (com.music.lake.musiclib): one playable audio item. The
// one-letter setters keep their values; each getter reads the field its paired setter writes (fields
// in setter order, getters a(), b(), c()... over the same order). Fields the app fills with empty or
// zero values only have neutral names.
package com.music.lake.musiclib.bean;

public class BaseMusicInfo {
    private long id;
    private String mid;
    private String audioId;
    private String classId;
    private String title;
    private String content;
    private String str6, str7, str8;
    private int int9;
    private long long10;
    private boolean flag11;
    private boolean flag12;
    private String uri;
    private String str14;
    private String coverUri;
    private String coverBig;
    private String coverSmall;
    private String str18;
    private long long19;
    private String str20;
    private long long21;
    private boolean needPay;
    private boolean flag23;
    private String str24;
    private int bitRate;
    private boolean flag26, flag27, flag28;
    private int int29;

    public void a(long v) { id = v; }
    public void a(String v) { mid = v; }
    /** setAudioId */
    public void b(String v) { audioId = v; }
    /** setClassId */
    public void c(String v) { classId = v; }
    /** setTitle */
    public void d(String v) { title = v; }
    /** setContent */
    public void e(String v) { content = v; }
    public void f(String v) { str6 = v; }
    public void g(String v) { str7 = v; }
    public void h(String v) { str8 = v; }
    public void a(int v) { int9 = v; }
    public void b(long v) { long10 = v; }
    public void a(boolean v) { flag11 = v; }
    public void b(boolean v) { flag12 = v; }
    /** setUri: the audio url */
    public void i(String v) { uri = v; }
    public void j(String v) { str14 = v; }
    /** setCoverUri */
    public void k(String v) { coverUri = v; }
    /** setCoverBig */
    public void l(String v) { coverBig = v; }
    /** setCoverSmall */
    public void m(String v) { coverSmall = v; }
    public void n(String v) { str18 = v; }
    public void c(long v) { long19 = v; }
    public void o(String v) { str20 = v; }
    public void d(long v) { long21 = v; }
    /** setNeedPay */
    public void c(boolean v) { needPay = v; }
    public void d(boolean v) { flag23 = v; }
    public void p(String v) { str24 = v; }
    /** setBitRate */
    public void b(int v) { bitRate = v; }
    public void e(boolean v) { flag26 = v; }
    public void f(boolean v) { flag27 = v; }
    public void g(boolean v) { flag28 = v; }
    public void c(int v) { int29 = v; }

    /** getAudioId */
    public String c() { return audioId; }
    /** getClassId */
    public String d() { return classId; }
    /** getTitle */
    public String e() { return title; }
    /** getCoverBig */
    public String q() { return coverBig; }
    /** getCoverSmall */
    public String r() { return coverSmall; }
    /** isNeedPay */
    public boolean w() { return needPay; }

    /** The audio url (used by the player). */
    public String getUri() { return uri; }
}
