package com.ixvitor.app.base;

import com.bumptech.glide.request.RequestOptions;

/**
 * The request options type that GlideRequests stores (Glide's generated API; no extensions here).
 */
public final class GlideOptions extends RequestOptions {
}
