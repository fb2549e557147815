/*
 * Describes one server request: a URL, a path, an ordered list of name/value parameters, and a
 * method that defaults to Get. Every setter and addParam returns this, so calls can be chained.
 * Parameters keep insertion order, and repeated names are allowed, which is how list values become
 * one entry per element under the same name.
 */
package lonely.strangersdate.cecommon.server;

import java.util.LinkedList;
import java.util.List;

import lonely.strangersdate.cecommon.data.ParamValue;

class ServerParams {
    public static class Param {
        public String name;
        public String value;

        public Param(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

    public enum Method {
        Get,
        Post
    }

    public String url;

    public String path;
    /**
     * Insertion order is kept and duplicate names are allowed.
     */
    public LinkedList<Param> params = new LinkedList<Param>();
    public Method method = Method.Get;

    public ServerParams setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * Stores the decimal text, for example 42 becomes "42".
     */
    public ServerParams addParam(String name, int val) {
        params.add(new Param(name, Integer.toString(val)));
        return this;
    }

    public ServerParams addParam(String name, long val) {
        params.add(new Param(name, Long.toString(val)));
        return this;
    }

    public ServerParams addParam(String name, String val) {
        params.add(new Param(name, val));
        return this;

    }

    /**
     * Adds one entry per element, using its toString, under the same name. For example, name "ids"
     * with [3, 5] gives ("ids","3") and ("ids","5"). An empty list adds nothing, and a null
     * element throws.
     */
    public ServerParams addParam(String name, List ids) {
        for (Object id : ids) {
            addParam(name, id.toString());
        }
        return this;
    }

    /**
     * Uses the addParam overload that matches the type val() returns.
     */
    public ServerParams addParam(String name, ParamValue val) {
        return addParam(name, val.val());
    }

    public ServerParams setMethod(Method method) {
        this.method = method;
        return this;
    }

    public ServerParams setPath(String path) {
        this.path = path;
        return this;
    }
}
