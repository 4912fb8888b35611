package unnamed;

/**
 * What follows a menu row's notice text: a guest is told that the row needs signing in.
 */
public class NoticeSuffixUtils {
    public static String getSuffix(Object userInfo) {
        if (userInfo instanceof UserInfoManager && !((UserInfoManager) userInfo).isLogin()) {
            return "(登录后可用)";
        }
        return "";
    }
}
