/*
 * Dispatches URL strings to the registered UrlRule objects in registration order until one
 * accepts. For each rule whose validator accepts the URL, matches splits off the query and
 * separates a host segment from the app path. It then either checks the host against the rule's
 * host set, or checks the path's required query keys and calls the rule's handler. addRule sets
 * itself as the rule's router and ignores a rule already added.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class UrlRouter<T> {

    private List<UrlRule<T>> rules = new LinkedList<UrlRule<T>>();

    /**
     * 批量匹配
     */
    public final boolean matches(@NonNull String urlString) {
        boolean matched = false;
        for (UrlRule<T> rule : rules) {
            if (rule.validator.isValid(urlString)) {
                String[] parts = UrlUtils.splitQuery(urlString);
                String urlPath = parts[0];
                String urlQuery = parts[1];
                // start is the index just past "://". If the separator is missing, indexOf gives
                // -1 and start becomes 2.
                int start = urlPath.indexOf("://") + "://".length();
                int index = urlPath.indexOf('/', start);
                String urlHost = index < 0 ? null : urlPath.substring(start, index);
                String urlApp = index < 0 ? urlPath.substring(start)
                        : urlPath.substring(index + "/".length());
                // A host that differs from the rule's name only passes if it is in the host set
                // and isEnabled returns true; handle is not called and the path is ignored. A host
                // equal to the name, or no host, goes on to path matching.
                if (StringUtils.isNotBlank(urlHost) && !urlHost.equals(rule.name)) {
                    matched = rule.hosts.contains(urlHost) && rule.handler.isEnabled();
                } else if (rule.pathParams.containsKey(urlApp)) {
                    Map<String, String> params = new HashMap<String, String>();
                    if (StringUtils.isNotBlank(urlQuery)) {
                        // Pairs without "=" are dropped. A value holding more "=" signs keeps only
                        // the text up to the next one, so "a=b=c" gives a mapped to b.
                        String[] pairs = urlQuery.split("&");
                        for (String pair : pairs) {
                            String[] keyValue = pair.split("=");
                            if (keyValue.length >= 2) {
                                params.put(keyValue[0].trim(), keyValue[1].trim());
                            }
                        }
                    }
                    matched = true;
                    // Every key configured for the path must be present, while extra query keys
                    // are allowed. Only then does the handler decide the result.
                    for (String key : rule.pathParams.get(urlApp)) {
                        if (!params.containsKey(key)) {
                            matched = false;
                            break;
                        }
                    }
                    if (matched) {
                        matched = rule.handler.handle(urlApp, params);
                    }
                }
                // request URL is matched
                if (matched) {
                    break;
                }
            }
        }
        return matched;
    }

    /**
     * 添加路由规则
     */
    @NonNull
    public final UrlRouter<T> addRule(@NonNull UrlRule<T> rule) {
        // The check compares identity, so an equal but distinct rule object is still added.
        for (UrlRule<T> it : rules) {
            if (it == rule) {
                return this;
            }
        }
        rule.router = this;
        rules.add(rule);
        return this;
    }

}
