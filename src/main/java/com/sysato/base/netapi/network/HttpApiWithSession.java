/*
 * Implements every HttpApi execution method by reading the whole body as text through
 * executeHttpString and then passing it to a parser. As a result, parsed results get the same
 * status check and no-network cache fallback as the text call. doHttpRequestInputStream is the one
 * method that returns the raw stream, so it never reads or writes the cache. Request building is
 * inherited unchanged.
 */
package com.sysato.base.netapi.network;

import com.sysato.base.exception.CommonNetworkDisableException;
import com.sysato.base.exception.CommonOtherException;
import com.sysato.base.netapi.parser.AbstractJSONParser;
import com.sysato.base.netapi.parser.JSONParser;
import com.sysato.base.netapi.parser.TitleStringParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpApiWithSession extends AbstractHttpApi {

    @Override
    public String doHttpRequestString(Request httpRequest) throws IOException, CommonOtherException,CommonNetworkDisableException {
        return executeHttpString(httpRequest);
    }

    @Override
    public InputStream doHttpRequestInputStream(Request httpRequest) throws IOException,
            CommonOtherException,CommonNetworkDisableException {
        // The caller must close the returned stream, since the response stays open until it does.
        return executeHttpInputStream(httpRequest);
    }

    @Override
    public <T> void doHttpRequestList(Request httpRequest, JSONParser<T> builder,
                         Collection<T> container) throws IOException, CommonOtherException,
            JSONException,CommonNetworkDisableException {
        // The body is read completely into a String before parsing, so a parse failure leaves no
        // response open.
        builder.parserList(doHttpRequestString(httpRequest), container);
    }

    @Override
    public <T> T doHttpRequestObject(Request httpRequest, JSONParser<T> builder)
            throws IOException, CommonOtherException, JSONException,CommonNetworkDisableException {
        return builder.parser(doHttpRequestString(httpRequest));
    }


    @Override
    public <T> ArrayList<T> doHttpRequestList(Request httpRequest, JSONParser<T> builder)
            throws IOException, CommonOtherException, JSONException,CommonNetworkDisableException {
        // Returns the list built by the parser instead of filling one the caller supplies.
        return builder.parserList(doHttpRequestString(httpRequest));
    }

    @Override
    public String doHttpRequestWrapString(Request httpRequest) throws IOException, CommonOtherException,
            JSONException,CommonNetworkDisableException {
        // The raw body goes through AbstractJSONParser.parserWrapString, and only its returned
        // string reaches the caller.
        return AbstractJSONParser.parserWrapString(doHttpRequestString(httpRequest));
    }

    @Override
    public String doHttpRequestObjectString(Request httpRequest, String title) throws JSONException,
            IOException, CommonOtherException,CommonNetworkDisableException {
       // T is inferred from the parser, so TitleStringParser must produce a String for this return
       // to compile.
       return  doHttpRequestObject(httpRequest, new TitleStringParser(
                title));
    }

    @Override
    public JSONObject doHttpRequestWrapJson(Request httpRequest) throws JSONException, IOException,
            CommonOtherException,CommonNetworkDisableException {
        try {
            String objectString = doHttpRequestWrapString(httpRequest);
            // The unwrapped text must itself be a JSON object. An array or a plain value fails
            // with JSONException.
            return new JSONObject(objectString);
        } catch (JSONException e) {
            throw e;
        } catch (CommonOtherException e) {
            throw e;
        } catch (IOException e) {
            throw e;
        } catch (CommonNetworkDisableException e) {
            throw e;
        }
    }

}
