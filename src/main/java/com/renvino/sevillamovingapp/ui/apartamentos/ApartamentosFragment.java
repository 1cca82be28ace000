/*
 * Shows a lodging web page in a WebView with a progress bar on top. onCreateView inflates the
 * layout, picks the address from the device's display language, configures and loads the WebView,
 * then routes the Back key through the page history. The inner client classes are non-static so
 * they can reach the fragment's pb field. The chrome client shows and fills the bar during
 * loading, and the view client hides it when a page finishes, logs load errors and keeps followed
 * links in the same WebView.
 */
package com.renvino.sevillamovingapp.ui.apartamentos;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.renvino.sevillamovingapp.R;

import java.util.Locale;

public class ApartamentosFragment extends Fragment {
   /**
    * The nested clients and the key listener act on this instance's view from onCreateView.
    */
   public WebView wb;
    View root;
    /**
     * Assigned from the layout in onCreateView before any load begins, since both inner clients
     * write to it.
     */
    public ProgressBar pb;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        ApartamentosViewModel apartamentosViewModel =
                ViewModelProviders.of(this).get(ApartamentosViewModel.class);

        root = inflater.inflate(R.layout.fragment_apartamentos, container, false);
        wb = root.findViewById(R.id.webViewApartamentos);
        pb=root.findViewById(R.id.progressBarraApartamentos);

        // Name of the default locale's language in that same language, such as "español" for a
        // Spanish locale; the switch matches it exactly, and every branch here yields the same
        // address.
        String language = Locale.getDefault().getDisplayLanguage();
        String url;
        switch (language){
            case "español":
                url = "https://lodging.example/?idi=3";
                break;
            case "english":
                url = "https://lodging.example/?idi=3";
                break;
            case "français":
                url = "https://lodging.example/?idi=3";
                break;
            default:
                url = "https://lodging.example/?idi=3";
                break;
        }

        // Both clients are attached before loadUrl so the very first load already drives the
        // progress bar.
        wb.setWebViewClient(new WebViewClient());
        WebSettings webSettings = wb.getSettings();
        webSettings.setJavaScriptEnabled(true);
        wb.setWebChromeClient(new MyWebChromeClient());
        // Blocks plain-HTTP subresources on HTTPS pages, and LOAD_NO_CACHE makes each load go to
        // the network.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        wb.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        wb.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        wb.loadUrl(url);

        root.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts on the down event of Back only, so one press steps back once.
                if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

                    if (wb.canGoBack()) {
                        wb.goBack();
                    } else {
                        // No history left: close the activity
                        getActivity().finish();
                    }
                    // Back is consumed whether the page went back or the activity finished; any
                    // other key returns false and passes on.
                    return true;
                }
                return false;
            }
        });

        return root;
    }


public class WebViewClient extends android.webkit.WebViewClient {

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }


    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        Log.println(Log.ASSERT, "ERROR", error.getDescription().toString());
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The superclass call keeps the default handling, which cancels the load; the error is
        // then only logged at ASSERT priority.
        super.onReceivedSslError(view, handler, error);
        Log.println(Log.ASSERT, "ERROR1", error.toString());
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        Log.println(Log.ASSERT, "ERROR!", String.valueOf(errorResponse.getStatusCode()));
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Followed links load in this same WebView, and returning true stops the system from
        // opening them elsewhere.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        pb.setVisibility(View.GONE);
    }
}

public class MyWebChromeClient extends WebChromeClient {

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // newProgress runs from 0 to 100; each update makes the bar visible again, so a later
        // navigation shows it after onPageFinished hid it.
        pb.setVisibility(View.VISIBLE);
        pb.setProgress(newProgress);
    }
}

}
