package baidu;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpClientUtil {

    public static String postForm(String str , String str2 ,
            String str3) throws Exception {
        // Arguments are url, access token and body.
        return post(str , str2 , "application/x-www-form-urlencoded" , str3);
    }

    public static String post(String str , String str2 ,
            String str3 , String str4) throws Exception {
        // A url containing "nlp" uses GBK and any other uses UTF-8. The same charset encodes the
        // body and decodes the reply.
        return postWithToken(str , str2 , str3 , str4 ,
                str.contains("nlp") ? "GBK" : "UTF-8");
    }

    public static String postWithToken(String str , String str2 ,
            String str3 , String str4 , String str5) throws Exception {
        // The token is added with "?", so the url must not carry a query already.
        return doPost(str + "?access_token=" + str2 , str3 , str4 ,
                str5);
    }

    public static String doPost(String str , String str2 , String str3 ,
            String str4) throws Exception {
        HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(str).openConnection();
        httpURLConnection.setRequestMethod("POST");
        httpURLConnection.setRequestProperty("Content-Type" , str2);
        httpURLConnection.setRequestProperty("Connection" , "Keep-Alive");
        httpURLConnection.setUseCaches(false);
        httpURLConnection.setDoOutput(true);
        httpURLConnection.setDoInput(true);
        // getOutputStream already opens the connection, so the later connect() has no further
        // effect.
        DataOutputStream dataOutputStream = new DataOutputStream(httpURLConnection.getOutputStream());
        dataOutputStream.write(str3.getBytes(str4));
        dataOutputStream.flush();
        dataOutputStream.close();
        httpURLConnection.connect();
        // Line breaks in the reply are dropped. Error status codes make getInputStream throw to
        // the caller.
        InputStreamReader r = new InputStreamReader(httpURLConnection.getInputStream() , str4);
        BufferedReader bufferedReader = new BufferedReader(r);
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
