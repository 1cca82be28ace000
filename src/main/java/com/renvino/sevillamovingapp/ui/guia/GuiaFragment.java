/*
 * Shows a tourist-guide web page inside a WebView and hides parts of that page once it loads.
 * onCreateView picks the page URL from the device's display language, connects the two inner
 * clients to the shared wb and pb fields, and starts the load. The chrome client drives the
 * progress bar. The view client injects a hiding script, logs load errors and hides the bar when a
 * page finishes. A key listener on the root view steps back through WebView history and finishes
 * the host activity when no history is left.
 */
package com.renvino.sevillamovingapp.ui.guia;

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

public class GuiaFragment extends Fragment {

    View root;
    /**
     * The inner clients use this fragment's WebView, not the view passed to each callback.
     */
    public WebView wb;
    /**
     * Progress bar that both inner clients use; it is shown while a page loads and hidden in
     * onPageFinished.
     */
    public ProgressBar pb;

    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        GuiaViewModel guiaViewModel =
                ViewModelProviders.of(this).get(GuiaViewModel.class);
        root = inflater.inflate(R.layout.fragment_guia, container, false);
        String url="";
        wb = root.findViewById(R.id.webViewGuia);
        pb = root.findViewById(R.id.progressBarraGuia);

        // The display name of the default locale's language chooses the page. Any name that none
        // of the three cases matches, such as a German locale's, falls through to the English URL.
        String idioma = Locale.getDefault().getDisplayLanguage();
        switch (idioma){
            case "english":
                url = "https://city-guide.example/travel-guide/?lang=en";
                break;
            case "espa\u00f1ol":
                url = "https://city-guide.example/guia-turistica/";
                break;
            case "fran\u00e7ais":
                url = "https://city-guide.example/guide-touristique/?lang=fr";
                break;
            default:
                url = "https://city-guide.example/travel-guide/?lang=en";
                break;

        }


        // This is the inner WebViewClient subclass declared below, not the platform class, so
        // script injection and in-app link handling apply.
        wb.setWebViewClient(new WebViewClient());
        // JavaScript must be enabled for the javascript: URLs that the view client injects to run.
        wb.getSettings().setJavaScriptEnabled(true);
        wb.setWebChromeClient(new MyWebChromeClient());
        wb.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // LOAD_NO_CACHE makes every load come from the network rather than from the cache.
        wb.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        wb.loadUrl(url);

        root.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of a back press acts, so one press moves back one page,
                // not two; returning true consumes the event.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if(wb.canGoBack())
                        wb.goBack();
                    else
                        getActivity().finish();
                    return true;
                }
                return false;
            }
        });



        return root;
    }
    public class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Visibility is set again on each progress update because onPageFinished hides the
            // bar, so a later navigation shows it again.
            pb.setVisibility(View.VISIBLE);
            pb.setProgress(newProgress);

        }

    }
    public class WebViewClient extends android.webkit.WebViewClient {

        @Override
        public void onLoadResource(WebView view, String url) {
            // Runs the hiding script on every resource load so elements are hidden as they appear.
            // Each statement takes [0] of a class lookup, so if one class is absent the script
            // stops there and the later elements stay visible.
            wb.loadUrl("javascript:function ocultarElementos() { document.getElementsByClassName('i-trigger')[0].style.display='none'; document.getElementsByClassName('grecaptcha-badge')[0].style.display='none'; document.getElementsByClassName('fusion-header-v3 fusion-logo-alignment fusion-logo-left fusion-sticky-menu-1 fusion-sticky-logo-1 fusion-mobile-logo-1  fusion-mobile-menu-design-flyout fusion-header-has-flyout-menu')[0].style.display='none';  document.getElementsByClassName('fusion-footer')[0].style.display='none';  } ocultarElementos(); ");
            super.onLoadResource(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Logs at ASSERT priority, the highest level, so the message is shown at any log
            // filter level.
            Log.println(Log.ASSERT, "ERROR", error.getDescription().toString());
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The default handler cancels the load on a certificate error; this override only adds
            // a log line.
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
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Runs the script once more on the finished page to catch elements added after the
            // last resource load, then hides the progress bar.
            wb.loadUrl("javascript:function ocultarElementos() { document.getElementsByClassName('i-trigger')[0].style.display='none'; document.getElementsByClassName('grecaptcha-badge')[0].style.display='none'; document.getElementsByClassName('fusion-header-v3 fusion-logo-alignment fusion-logo-left fusion-sticky-menu-1 fusion-sticky-logo-1 fusion-mobile-logo-1  fusion-mobile-menu-design-flyout fusion-header-has-flyout-menu')[0].style.display='none';  document.getElementsByClassName('fusion-footer')[0].style.display='none';  } ocultarElementos(); ");
            super.onPageFinished(view, url);
            pb.setVisibility(View.GONE);

        }
    }

}
