/*
 * Returns the titled field's text unchanged, or the whole unwrapped body when the title is null or
 * empty.
 */
package com.sysato.base.netapi.parser;

public class TitleStringParser extends AbstractJSONParser<String> {

    private String mTitle;

    public TitleStringParser(String title) {
        mTitle = title;
    }

    @Override
    protected String getTitle() {
        return mTitle;
    }


    @Override
    protected String parseInner(String json) {
        return json;
    }

}
