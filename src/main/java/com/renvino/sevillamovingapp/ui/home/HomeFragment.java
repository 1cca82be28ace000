/*
 * Shows the app's start page in a WebView, choosing the URL by the device's display language and
 * hiding parts of the page after loading. onCreateView wires the inner chrome and view clients to
 * the shared wb and pb fields, applies the WebView settings, then calls loadUrl. From then on the
 * clients drive everything: progress updates show the bar, resource loads and page completion
 * inject the hiding script, errors are logged, and completion hides the bar. The root view's
 * back-key listener walks WebView history before finishing the activity.
 */
package com.renvino.sevillamovingapp.ui.home;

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

public class HomeFragment extends Fragment {

    View root;
    /**
     * Shared with the inner clients, which act on this fragment's view.
     */
    public WebView wb;
    /**
     * Progress bar that the chrome client updates and the view client hides when a page finishes.
     */
    public ProgressBar pb;

    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        HomeViewModel homeViewModel =
                ViewModelProviders.of(this).get(HomeViewModel.class);
        root = inflater.inflate(R.layout.fragment_home, container, false);
        String url="";
        wb = root.findViewById(R.id.webView);
        pb = root.findViewById(R.id.progressBarra);


        // The language's display name is matched against three literal names. Any other value,
        // such as one for Italian, takes the default branch and loads the English page.
        String idioma = Locale.getDefault().getDisplayLanguage();
        switch (idioma){
            case "english":
                url = "https://city-guide.example/inicio-app/?lang=en";
                break;
            case "espa\u00f1ol":
                url = "https://city-guide.example/inicio-app";
                break;
            case "fran\u00e7ais":
                url = "https://city-guide.example/inicio-app/?lang=fr";
                break;
            default:
                url = "https://city-guide.example/inicio-app/?lang=en";
                break;

        }
        // This uses the inner subclass declared below, which shadows the platform name, so the
        // page-hiding and navigation overrides take effect.
        wb.setWebViewClient(new WebViewClient());
        final WebSettings webSettings = wb.getSettings();
        // Required for the injected javascript: URLs; without it the hiding script would not run.
        webSettings.setJavaScriptEnabled(true);
        wb.setWebChromeClient(new MyWebChromeClient());
        wb.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        wb.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Blocks any http subresource requested by an https page instead of loading it.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        wb.loadUrl(url);
        root.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacts only to key-down so each back press moves one history step. The event is
                // consumed whether the WebView goes back or the activity is finished.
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
            // Shown again on every update because onPageFinished hides the bar; progress runs from
            // 0 to 100.
            pb.setVisibility(View.VISIBLE);
            pb.setProgress(newProgress);

        }

    }
    public class WebViewClient extends android.webkit.WebViewClient {

        @Override
        public void onLoadResource(WebView view, String url) {
            // Injected on each resource load so the targeted elements are hidden while the page
            // builds. A missing class makes its [0] lookup undefined, which stops the script
            // before it reaches the remaining statements.
            wb.loadUrl("javascript:function ocultarElementos() { document.getElementsByClassName('i-trigger')[0].style.display='none'; document.getElementsByClassName('grecaptcha-badge')[0].style.display='none'; document.getElementsByClassName('fusion-header-v3 fusion-logo-alignment fusion-logo-left fusion-sticky-menu-1 fusion-sticky-logo-1 fusion-mobile-logo-1  fusion-mobile-menu-design-flyout fusion-header-has-flyout-menu')[0].style.display='none';  document.getElementsByClassName('fusion-footer')[0].style.display='none';  } ocultarElementos(); ");
            super.onLoadResource(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            Log.println(Log.ASSERT, "ERROR", error.getDescription().toString());
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
            // The default implementation cancels the request on a certificate error, so the page
            // does not load; the error is only logged here.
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
            // Keeps every clicked link in this WebView; returning true tells the WebView the
            // navigation has been handled.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // A final pass after the page completes hides anything added after the last resource
            // callback; the bar is hidden afterwards.
            wb.loadUrl("javascript:function ocultarElementos() { document.getElementsByClassName('i-trigger')[0].style.display='none'; document.getElementsByClassName('grecaptcha-badge')[0].style.display='none'; document.getElementsByClassName('fusion-header-v3 fusion-logo-alignment fusion-logo-left fusion-sticky-menu-1 fusion-sticky-logo-1 fusion-mobile-logo-1  fusion-mobile-menu-design-flyout fusion-header-has-flyout-menu')[0].style.display='none';  document.getElementsByClassName('fusion-footer')[0].style.display='none';  } ocultarElementos(); ");
            super.onPageFinished(view, url);
            pb.setVisibility(View.GONE);

        }
    }
}
