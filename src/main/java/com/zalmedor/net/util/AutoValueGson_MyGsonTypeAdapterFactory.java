/*
 * Gson factory that hands back each model's own type adapter, and null for every other type so
 * Gson moves on to its next factory.
 */
package com.zalmedor.net.util;

import com.zalmedor.net.data.model.Name;
import com.zalmedor.net.data.model.Profile;
import com.zalmedor.net.data.model.Ribot;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

public final class AutoValueGson_MyGsonTypeAdapterFactory extends MyGsonTypeAdapterFactory {

  @SuppressWarnings("unchecked")
  @Override public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
    Class<? super T> rawType = type.getRawType();
    // isAssignableFrom also matches subclasses; the checks run in the order Name, Profile, Ribot,
    // and the first match wins.
    if (Name.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) Name.typeAdapter(gson);
    }
    if (Profile.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) Profile.typeAdapter(gson);
    }
    if (Ribot.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) Ribot.typeAdapter(gson);
    }
    return null;
  }
}
