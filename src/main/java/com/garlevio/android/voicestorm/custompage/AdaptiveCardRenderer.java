/*
 * Parses Adaptive Card JSON and turns it into an Android view. The card type
 * "Action.DySi.RunScript" has its own parser, which builds RunScriptAction objects, and its own
 * renderer, which draws each one as a button. renderCard loads the host config, parses the JSON
 * with that parser registered, and installs a global image loader and the button renderer on the
 * shared CardRendererRegistration. It then calls createCardView, which reads the static
 * hostConfig. Errors are not thrown; they come back in a RenderResult.
 */
package com.garlevio.android.voicestorm.custompage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.RawRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.util.BitmapUtils;

import io.adaptivecards.renderer.BaseActionElementRenderer;
import io.adaptivecards.renderer.IOnlineImageLoader;
import io.adaptivecards.renderer.RenderArgs;
import io.adaptivecards.renderer.RenderedAdaptiveCard;
import io.adaptivecards.renderer.actionhandler.ICardActionHandler;
import io.adaptivecards.renderer.http.HttpRequestHelper;
import io.adaptivecards.renderer.http.HttpRequestResult;
import io.adaptivecards.renderer.registration.CardRendererRegistration;

import io.adaptivecards.objectmodel.ActionElementParser;
import io.adaptivecards.objectmodel.ActionParserRegistration;
import io.adaptivecards.objectmodel.ActionType;
import io.adaptivecards.objectmodel.AdaptiveCard;
import io.adaptivecards.objectmodel.BaseActionElement;
import io.adaptivecards.objectmodel.HostConfig;
import io.adaptivecards.objectmodel.JsonValue;
import io.adaptivecards.objectmodel.ParseContext;
import io.adaptivecards.objectmodel.ParseResult;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class AdaptiveCardRenderer {

  /**
   * Static and shared by every render. loadHostConfig writes it and createCardView reads it, so it
   * must be loaded before any card view is created.
   */
  private static HostConfig hostConfig;

  /**
   * Never throws for bad input: a parse failure is recorded in the result's error, and a
   * successful parse puts the rendered view in the result's view.
   */
  @NonNull
  public static RenderResult renderCard(Context context, String cardJson, final int maxImageWidth, ICardActionHandler lifecycleDelegate) {

    // The config is re-read from the raw resource on every call, replacing the previous static
    // value.
    loadHostConfig(context);
    RenderResult renderResult = new RenderResult();

    // Register the custom run-script action parser
    ActionParserRegistration actionParserRegistration = new ActionParserRegistration();
    // Without this registration, custom actions of this type would not become RunScriptAction
    // objects, and RunScriptButtonRenderer relies on that type when it casts.
    actionParserRegistration.AddParser("Action.DySi.RunScript", new RunScriptParser());

    ParseResult parseResult = null;
    try {
      ParseContext parseContext = new ParseContext(null, actionParserRegistration);
      // Parses against schema version "1.2", with the custom action parser passed in through the
      // context.
      parseResult = AdaptiveCard.DeserializeFromString(cardJson, "1.2", parseContext);
    } catch (IOException e) {
      e.printStackTrace();
      // If this catch runs, parseResult stays null, so the else branch below overwrites this error
      // with the "No ParseResult" exception.
      renderResult.error = e;
    }

    if (parseResult != null) {
      AdaptiveCard adaptiveCard = parseResult.GetAdaptiveCard();

      // Renderer
      final CardRendererRegistration renderer = CardRendererRegistration.getInstance();
      final BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();

      // Download and decode card images, downsampled to the maximum width
      renderer.registerOnlineImageLoader((url, renderedCardResponse) -> {
        // The loader fetches its own registration. It only does any work once it has been
        // registered, which is true whenever the renderer calls it.
        IOnlineImageLoader provider = renderer.getOnlineImageLoader();
        HttpRequestResult<Bitmap> imageLoader = null;
        if (provider != null) {
          try {
            byte[] imageBytes = HttpRequestHelper.get(url);
            if (imageBytes != null) {
              // The same options object is reused for every image load. With inSampleSize 4,
              // BitmapFactory decodes at a quarter of the width and height, so an 800-pixel-wide
              // source becomes 200 pixels wide.
              bitmapOptions.inSampleSize = BitmapUtils.calculateInSampleSize(imageBytes, maxImageWidth, maxImageWidth);
              // Ensures the pixels are really decoded, not just the bounds, because the options
              // object is shared.
              bitmapOptions.inJustDecodeBounds = false;
              Log.d("CustomPageFragment", "Bitmap Sample Size: " + bitmapOptions.inSampleSize);
              final Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, bitmapOptions);
              if (bitmap != null) {
                imageLoader = new HttpRequestResult<>(bitmap);
              }
            }
          } catch (OutOfMemoryError e) {
            // The image is skipped: null is returned, the same result as a failed download or a
            // failed decode.
            Log.e("CustomPageFragment", "OutOfMemoryError for: " + url, e);
          }
        }
        return imageLoader;
      });

      // Uses the same type string as the parser, so parsed run-script actions get
      // RunScriptButtonRenderer buttons.
      renderer.registerActionRenderer("Action.DySi.RunScript", new RunScriptButtonRenderer());
      renderResult.view = createCardView(context, adaptiveCard, lifecycleDelegate);
    } else {
      renderResult.error = new NullPointerException("No ParseResult");
    }

    return renderResult;
  }

  public static void loadHostConfig(Context context) {
    // Returns null if the resource cannot be read.
    String hostConfigText = readRawResource(context, R.raw.host_config);

    // TextUtils.isEmpty also treats null as empty, so an unreadable resource falls back to a
    // default HostConfig.
    hostConfig = !TextUtils.isEmpty(hostConfigText)
      ? HostConfig.DeserializeFromString(hostConfigText)
      : new HostConfig();
  }

  /**
   * Reads the whole raw resource as text. It returns null on an IOException, and the stream is
   * closed in every case.
   */
  public static String readRawResource(Context context,
                                       @RawRes int resource) {
    InputStream inputStream = null;
    try {
      inputStream = context.getResources().openRawResource(resource);

      BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));

      StringBuilder sb = new StringBuilder();
      String line;
      while ((line = br.readLine()) != null) {
        // A newline is added after every line, including the last, so a two-line file "a", "b"
        // comes back as "a\nb\n".
        sb.append(line).append("\n");
      }

      return sb.toString();
    } catch (FileNotFoundException e) {
      Log.e("MainActivity", "loadFile: FileNotFoundException", e);
    } catch (IOException e) {
      Log.e("MainActivity", "loadFile: IOException", e);
    } finally {
      if (inputStream != null) {
        try {
          inputStream.close();
        } catch (IOException e) {
          Log.e("MainActivity", "close: IOException", e);
        }
      }
    }

    return null;
  }

  public static View createCardView(Context context, AdaptiveCard card, ICardActionHandler lifecycleDelegate) {
    // Precondition: the context must be an AppCompatActivity, because it is cast to get the
    // fragment manager. Any other context throws ClassCastException.
    return io.adaptivecards.renderer.AdaptiveCardRenderer.getInstance().render(context, ((AppCompatActivity) context).getSupportFragmentManager(), card, lifecycleDelegate, hostConfig).getView();
  }

  /**
   * Holds either a parse error or the rendered view. The error field is package-private, so
   * callers outside the package see it only through getErrorMessage.
   */
  public static class RenderResult {
    Exception error;
    public View view;

    public boolean isSuccess() {
      // A render succeeds only when there is no error and a view was produced.
      return error == null && view != null;
    }

    /**
     * Gives the error's text, or a fixed message when no view was produced, or an empty string on
     * success.
     */
    public String getErrorMessage() {
      if (error != null) {
        return error.toString();
      } else if (view == null) {
        return "Rendering failed - No Card View.";
      } else {
        return "";
      }
    }
  }

  /**
   * Builds RunScriptAction objects from the JSON of the custom action, reading its "title" and
   * "data" string fields.
   */
  public static class RunScriptParser extends ActionElementParser {

    @Override
    public BaseActionElement Deserialize(ParseContext context, JsonValue value) {
      RunScriptAction action = new RunScriptAction(ActionType.Custom);
      action.SetElementTypeString("Action.DySi.RunScript");

      // The JsonValue is turned back into a string and parsed again with org.json.
      String stuff = value.getString();
      try {
        JSONObject json = new JSONObject(stuff);
        // If "title" is missing, the JSONException skips both setters, so the action is returned
        // with a null title and null data.
        action.setTitle(json.getString("title"));
        action.setData(json.getString("data"));
      } catch (JSONException e) {
        e.printStackTrace();
      }
      return action;
    }

    @Override
    public BaseActionElement DeserializeFromString(ParseContext context, String jsonText) {
      RunScriptAction action = new RunScriptAction(ActionType.Custom);
      action.SetElementTypeString("Action.DySi.RunScript");

      try {
        JSONObject json = new JSONObject(jsonText);
        action.setTitle(json.getString("title"));
        action.setData(json.getString("data"));
      } catch (JSONException e) {
        e.printStackTrace();
      }
      return action;
    }
  }

  /**
   * Plain holder for the title shown on the button and the data string that the action handler
   * receives through the action.
   */
  public static class RunScriptAction extends BaseActionElement {
    private String title;
    private String data;

    public RunScriptAction(ActionType actionType) {
      super(actionType);
    }

    public String getData() {
      return data;
    }

    public String getTitle() {
      return title;
    }

    public void setData(String data) {
      this.data = data;
    }

    public void setTitle(String title) {
      this.title = title;
    }
  }

  public static class RunScriptButtonRenderer extends BaseActionElementRenderer {
    @Override
    public Button render(RenderedAdaptiveCard renderer, Context context, FragmentManager fragmentManager, ViewGroup viewGroup, BaseActionElement baseActionElement, ICardActionHandler renderArgs, HostConfig hostConfig, RenderArgs renderedCardResponse) {
      Button button = new Button(context);
      // findImplObj gives back the Java RunScriptAction that the parser created, which is how the
      // title and data reach this point.
      RunScriptAction action = (RunScriptAction) baseActionElement.findImplObj();
      button.setText(action.getTitle());
      button.setAllCaps(true);
      // Taps are passed to the action handler that was given to renderCard, through the library's
      // standard click listener.
      button.setOnClickListener(new BaseActionElementRenderer.ActionOnClickListener(renderer, action, renderArgs));
      viewGroup.addView(button);
      return button;
    }
  }
}
