// Stand-in for Fast Android Networking (com.androidnetworking, not served): the parser factory,
// Gson-backed like the library's default.
package com.androidnetworking.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class ParseUtil {
    private static final ParserFactory factory = new ParserFactory();

    public static ParserFactory getParserFactory() {
        return factory;
    }

    public static class ParserFactory {
        private final Gson gson = new Gson();

        public Object getObject(String json, Type type) {
            return gson.fromJson(json, type);
        }
    }
}
