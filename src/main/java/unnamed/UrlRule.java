/*
 * Describes one URL route: a scheme, a set of host names, app paths that each list the query keys
 * they require, and a Handler2 that decides on and performs the action. configure builds these
 * sets and a UrlValidator whose regex list holds each path's first segment plus the hosts.
 * UrlRouter reads the package-private fields when matching. configure must run before the rule
 * reaches UrlRouter.matches, because validator, hosts and pathParams stay null until then.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.zensazo.android.common.util.validator.RegexValidator;
import com.zensazo.android.common.util.validator.UrlValidator;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class UrlRule<T> {

    /**
     * With a null name from the no-argument constructor, every URL with a non-blank host goes to
     * the host check in UrlRouter.
     */
    final String name;

    Set<String> hosts;
    Map<String, Set<String>> pathParams;
    UrlValidator validator;
    Handler2<T> handler;
    UrlRouter<T> router;

    public UrlRule() {
        this(null);
    }

    public UrlRule(String urlHost) {
        this.name = urlHost;
    }

    public final UrlRule<T> configure(String urlScheme, @Nullable String[] urlHosts,
                                      String[][] pathRules) {
        hosts = new HashSet<String>();
        // A null urlHosts leaves the host set empty.
        for (int i = 0; urlHosts != null && i < urlHosts.length; i++) {
            hosts.add(urlHosts[i]);
        }

        pathParams = new HashMap<String, Set<String>>(pathRules.length);
        Set<String> paths = new HashSet<String>(pathRules.length);
        // For example, {"detail/item", "id", "type"} maps "detail/item" to the required keys id
        // and type and adds "detail" to the validator's list. Each inner array needs at least a
        // path element.
        for (String[] pathRule : pathRules) {
            String path = pathRule[0];
            Set<String> params = new HashSet<String>();
            if (pathRule.length > 1) {
                for (int i = 1; i < pathRule.length; i++) {
                    params.add(pathRule[i]);
                }
            }
            pathParams.put(path, params);
            String[] split = path.split("/", 2);
            paths.add(split[0]);
        }
        // The hosts join the path segments, so a URL whose first segment is a host also passes the
        // validator.
        paths.addAll(hosts);

        RegexValidator regexValidator = new RegexValidator(paths.toArray(
                new String[0]));
        validator = new UrlValidator(new String[]{urlScheme}, regexValidator, 0L);
        return this;
    }

    public final UrlRule<T> setHandler(Handler2<T> handler) {
        this.handler = handler;
        return this;
    }

    /**
     * 回调函数
     */
    public static abstract class Handler2<T> {

        /**
         * 是否满足模块启用条件，默认返回false
         */
        public boolean isEnabled() {
            // Because this returns false by default, host-only matches fail unless a subclass
            // overrides it.
            return false;
        }

        /**
         * 当断条件满足时，具体的处理逻辑
         */
        public abstract boolean handle(String urlApp, Map<String, String> urlParams);
    }
}
