package rxhttp.wrapper.param;

/** Stand-in for RxHttp's form request (RxHttp is not served here): its pairs go as a form body. */
public class RxHttpFormParam extends RxHttp {

    RxHttpFormParam(String url) {
        super(url, new okhttp3.FormBody.Builder());
    }
}
