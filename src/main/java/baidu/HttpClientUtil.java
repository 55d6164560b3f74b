/*
 * Sends a POST and returns the response body as a string, with the access token added as a query
 * parameter. postForm fixes the form content type, post picks the charset, postWithToken appends
 * the token and doPost does the I/O. Any network or encoding error propagates to the caller.
 */
package baidu;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpClientUtil {

    public static String postForm(String url , String accessToken ,
            String body) throws Exception {
        return post(url , accessToken , "application/x-www-form-urlencoded" , body);
    }

    public static String post(String url , String accessToken ,
            String contentType , String body) throws Exception {
        // Any URL containing "nlp" anywhere is encoded and read as GBK; all others use UTF-8.
        return postWithToken(url , accessToken , contentType , body ,
                url.contains("nlp") ? "GBK" : "UTF-8");
    }

    public static String postWithToken(String url , String accessToken ,
            String contentType , String body , String charset) throws Exception {
        return doPost(url + "?access_token=" + accessToken , contentType , body ,
                charset);
    }

    public static String doPost(String url , String contentType , String body ,
            String charset) throws Exception {
        HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
        httpURLConnection.setRequestMethod("POST");
        httpURLConnection.setRequestProperty("Content-Type" , contentType);
        httpURLConnection.setRequestProperty("Connection" , "Keep-Alive");
        httpURLConnection.setUseCaches(false);
        httpURLConnection.setDoOutput(true);
        httpURLConnection.setDoInput(true);
        DataOutputStream dataOutputStream = new DataOutputStream(httpURLConnection.getOutputStream());
        dataOutputStream.write(body.getBytes(charset));
        dataOutputStream.flush();
        dataOutputStream.close();
        // Getting the output stream above already opened the connection, so this call has no
        // further effect.
        httpURLConnection.connect();
        // The reply is decoded with the same charset as the body, and its lines are joined without
        // separators.
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream() , charset));
        StringBuilder sb = new StringBuilder();
        while (true) {
            String readLine = bufferedReader.readLine();
            if (readLine != null) {
                sb.append(readLine);
            } else {
                bufferedReader.close();
                return sb.toString();
            }
        }
    }
}
