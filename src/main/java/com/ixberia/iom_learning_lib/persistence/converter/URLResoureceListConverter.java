package com.ixberia.iom_learning_lib.persistence.converter;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.google.gson.reflect.TypeToken;
import com.ixberia.iom_learning_lib.model.resource.URLResource;
import com.ixberia.iom_learning_lib.model.resource.URLResourceEntity;
import com.ixberia.iom_learning_lib.persistence.PersistenceService;

import io.requery.Converter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Stores a list of resources as JSON in one column. The resources have rows of their own (saved
 * separately), so a resource that still has its row is read from there and shows the current
 * file path; the JSON copy is used only for resources without a row.
 */
public class URLResoureceListConverter implements Converter<List<URLResource>, String> {

    /**
     * The full generic type lets Gson write and read the elements as URLResource rather than as
     * plain maps.
     */
    private static final Type LIST_TYPE = new TypeToken<List<URLResource>>() {}.getType();

    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(URLResource.class, new InstanceCreator<URLResource>() {
                @Override
                public URLResource createInstance(Type type) {
                    return new URLResourceEntity();
                }
            })
            // leaves out requery's property states and the links between resources
            .setExclusionStrategies(new ExclusionStrategy() {
                @Override
                public boolean shouldSkipField(FieldAttributes f) {
                    // Skipping parent and children also stops toJson from recursing without end
                    // when resources point at each other.
                    return f.getName().startsWith("$") || f.getName().equals("children") || f.getName().equals("parent");
                }

                @Override
                public boolean shouldSkipClass(Class<?> clazz) {
                    return false;
                }
            })
            .create();

    @SuppressWarnings("unchecked")
    @Override
    public Class<List<URLResource>> getMappedType() {
        return (Class) List.class;
    }

    @Override
    public Class<String> getPersistedType() {
        return String.class;
    }

    @Override
    public Integer getPersistedSize() {
        return null;
    }

    @Override
    public String convertToPersisted(List<URLResource> value) {
        return value == null ? null : GSON.toJson(value, LIST_TYPE);
    }

    /**
     * Never returns null: no value gives an empty list.
     */
    @Override
    public List<URLResource> convertToMapped(Class<? extends List<URLResource>> type, String value) {
        List<URLResource> resources = new ArrayList<>();
        // A missing column value gives an empty list, so callers need no null check.
        if (value == null) {
            return resources;
        }
        // Gson returns null for an empty JSON text, and that also gives an empty list.
        List<URLResource> stored = GSON.fromJson(value, LIST_TYPE);
        if (stored != null) {
            for (URLResource resource : stored) {
                // Only a resource with a local id can have a row. Each element costs one lookup on
                // every read.
                URLResource row = resource.getLocalId() != null ? PersistenceService.getInstance().getURLResource(resource.getLocalId()) : null;
                resources.add(row != null ? row : resource);
            }
        }
        return resources;
    }
}
