/*
 * Gson target for the invite template response; the nesting bean → template → title, description,
 * picurl, url mirrors the JSON. Fields are filled by reflection, so their names must match the
 * JSON keys, and any level is null when its key is missing, so callers should check getBean and
 * getTemplate first.
 */
package com.gartedor.benew.friend;

/**
 * 邀请好友分享模板 {bean:{template:{title, description, picurl, url}}}
 */
public class FriendInviteDTO {

    private BeanBean bean;

    public BeanBean getBean() {
        return bean;
    }

    /**
     * Nested classes are static so Gson can create them without an outer instance.
     */
    public static class BeanBean {

        private TemplateBean template;

        public TemplateBean getTemplate() {
            return template;
        }

        public static class TemplateBean {

            private String title;
            private String description;
            private String picurl;
            private String url;

            public String getTitle() {
                return title;
            }

            public String getDescription() {
                return description;
            }

            public String getPicurl() {
                return picurl;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
