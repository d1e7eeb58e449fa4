/*
 * Builds the JSON body of an ad server request step by step in an in-memory byte buffer. The
 * constructor opens the root object and writes the visitor id, static and dynamic device info, the
 * placement id, and, when present, the placement name and session token. Callers then chain
 * bannerRequest or one of the token methods, optionally adding an ad network id or a status.
 * Finally build closes the object and returns the UTF-8 text. Each step returns the builder, and
 * any IOException is rethrown as ServerException.
 */
package com.evvavo.sdk.android.datasource;

import android.content.Context;
import android.util.Log;

import com.evvavo.sdk.android.Ads;
import com.evvavo.sdk.android.datasource.server.ExternalBannerStatus;
import com.evvavo.sdk.android.datasource.server.ServerException;
import com.evvavo.sdk.android.device.DeviceInfoSerializer;
import com.evvavo.sdk.android.utils.DeviceUtils;
import com.evvavo.sdk.android.utils.GooglePlayUtils;
import com.evvavo.sdk.android.utils.SdkFeatures;
import com.evvavo.sdk.android.utils.googleJson.stream.JsonWriter;
import com.evvavo.sdk.android.view.BannerConfiguration;
import com.evvavo.sdk.android.view.thirdParty.ExternalAdaptersConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.List;

public class ApiRequestBuilder {

	private BannerConfiguration bannerConfiguration;

	private String request;

	private final JsonWriter jsonWriter;

	private Context context;

	/**
	 * Receives the bytes written through the UTF-8 writer until build decodes them into the
	 * request string.
	 */
	private ByteArrayOutputStream out = new ByteArrayOutputStream();

	/**
	 * Set by the first build so that later calls return the cached string instead of writing
	 * again.
	 */
	private boolean finalized;

	public ApiRequestBuilder(BannerConfiguration bannerConfiguration, Context context) throws ServerException {
		this.bannerConfiguration = bannerConfiguration;
		this.context = context;
		this.jsonWriter = new JsonWriter(new OutputStreamWriter(out,
				Charset.forName("UTF-8")));
		jsonWriter.setHtmlSafe(true);

		try {
			jsonWriter.beginObject();

			jsonWriter.name("visitorId");
			jsonWriter.value(DeviceUtils.getDeviceId(context));

			jsonWriter.name("visitorInfo");
			DeviceInfoSerializer.serializeToJsonWriter(bannerConfiguration.getDeviceInfo(), jsonWriter);

			jsonWriter.name("visitorDynamicInfo");
			DeviceInfoSerializer.serializeDynamicDeviceInfoToWriter(bannerConfiguration.getDynamicDeviceInfo(), jsonWriter);

			jsonWriter.name("adPlaceId");
			jsonWriter.value(bannerConfiguration.getBannerId());

            // Both a null and an empty event name leave out the placementName field.
            if (bannerConfiguration.getEventName() != null && !bannerConfiguration.getEventName().isEmpty()) {
                jsonWriter.name("placementName");
                jsonWriter.value(bannerConfiguration.getEventName());
            }

			String sessionToken = bannerConfiguration.getSessionToken();
			if (sessionToken != null) {
				jsonWriter.name("sessionToken");
				jsonWriter.value(sessionToken);
			}
		} catch (IOException e) {
			throw new ServerException(e.getMessage(), e);
		}
	}

	public ApiRequestBuilder bannerRequest() throws ServerException {
		try {
			jsonWriter.name("adType");
            // Any banner type other than the three listed is sent as STANDARD.
            switch (bannerConfiguration.getBannerType()) {
                case FULLSCREEN:
                    jsonWriter.value("FULLSCREEN");
                    break;
                case STANDARD:
                    jsonWriter.value("STANDARD");
                    break;
                case VIDEO:
                    jsonWriter.value("VIDEO");
                    break;
                default:
                    jsonWriter.value("STANDARD");
                    break;
            }

            Log.d(Ads.getTag(), new StringBuilder().append("GooglePlayServices version: ").append(5089000).toString());
            List<String> adapters = ExternalAdaptersConfig.getSupportedAdapters();
            // The three admob entries are added only when Play Services are available. If the list
            // is still empty, the supportedExternalAdapters field is left out.
            if (GooglePlayUtils.isGooglePlayServicesAvailable(context)) {
                adapters.add("admob");
                adapters.add("admob_p1");
                adapters.add("admob_p2");
            }
            if (!adapters.isEmpty()) {
                jsonWriter.name("supportedExternalAdapters");
                jsonWriter.beginArray();
                for (String adapter : adapters)
                    jsonWriter.value(adapter);
                jsonWriter.endArray();
            }

            jsonWriter.name("features");
            jsonWriter.beginArray();
            // Every SdkFeatures constant is sent under its toString name.
            for (SdkFeatures feature : SdkFeatures.values())
                jsonWriter.value(feature.toString());
            jsonWriter.endArray();

			jsonWriter.name("doNotTrack");
			jsonWriter.value(GooglePlayUtils.isDoNotTrackEnabled(context));

			int width;
			int height;
			// Fullscreen sends the display size in density-independent units; for example,
			// 1080x1920 pixels at density 3.0 gives 360x640. Any size other than the listed ones
			// falls back to 320x50.
			switch (bannerConfiguration.getBannerSize()) {
                case BANNER_SIZE_FULLSCREEN:
                    width = (int) (DeviceUtils.getDisplayWidth(context) / context.getResources().getDisplayMetrics().density);
                    height = (int) (DeviceUtils.getDisplayHeight(context) / context.getResources().getDisplayMetrics().density);
                    break;
                case BANNER_SIZE_728x90:
                    width = 728;
                    height = 90;
                    break;
                case BANNER_SIZE_320x50:
                default:
                    width = 320;
                    height = 50;
                    break;
			}
			jsonWriter.name("width");
			jsonWriter.value(width);
			jsonWriter.name("height");
			jsonWriter.value(height);

			// The banner token is sent only on a retry, and only when one exists.
			if (bannerConfiguration.isRetryGet()
					&& bannerConfiguration.getToken() != null) {
				jsonWriter.name("token");
				jsonWriter.value(bannerConfiguration.getToken());
			}

			return this;
		} catch (IOException e) {
			throw new ServerException(e.getMessage(), e);
		}
	}

	/**
	 * The register methods all write the same "token" field and differ only in name.
	 */
	public ApiRequestBuilder registerImpression(String token) throws ServerException {
		return withToken(token);
	}

	public ApiRequestBuilder registerClick(String token) throws ServerException {
		return withToken(token);
	}

    public ApiRequestBuilder registerExternalReport(String token) throws ServerException {
        return withToken(token);
    }

    public ApiRequestBuilder registerVideoReport(String token) throws ServerException {
        return withToken(token);
    }

    private ApiRequestBuilder withToken(String token) throws ServerException {
        try {
            jsonWriter.name("token");
            jsonWriter.value(token);
            return this;
        } catch (IOException e) {
            throw new ServerException(e.getMessage(), e);
        }
    }

	public ApiRequestBuilder withAdNetworkId(String id) throws ServerException {
		try {
			// A null id leaves out the adNetworkId field.
			if (id != null) {
				jsonWriter.name("adNetworkId");
				jsonWriter.value(id);
			}
			return this;
		} catch (IOException e) {
			throw new ServerException(e.getMessage(), e);
		}
	}

	public ApiRequestBuilder withExternalBannerStatus(ExternalBannerStatus status) throws ServerException {
		try {
            jsonWriter.name("status");
            // The status is written by its toString name, so a null status throws
            // NullPointerException here.
            jsonWriter.value(status.toString());
            return this;
		} catch (IOException e) {
			throw new ServerException(e.getMessage(), e);
		}
	}

	/**
	 * The first call closes the root object and closes the writer, which flushes buffered
	 * characters into out before they are decoded. Later calls return the cached string without
	 * touching the writer.
	 */
	public String build() throws ServerException {
		if (!finalized) {
			try {
				finalized = true;
				jsonWriter.endObject();
				jsonWriter.close();
				request = out.toString("UTF-8");
			} catch (IOException e) {
				throw new ServerException(e.getMessage(), e);
			}
		}
		return request;
	}
}
