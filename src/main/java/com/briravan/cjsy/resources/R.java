package com.briravan.cjsy.resources;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 0x7f0d001e;
        /**
         * OPPO开发秘钥
         */
        public static final int OPPOAppKey = 0x7f0d0000;
        /**
         * OPPO支付id配置
         */
        public static final int OPPOPayID = 0x7f0d0001;
        /**
         * jPush开发秘钥
         */
        public static final int jPushID = 0x7f0d0052;

        public static final int zaloAppID = 0x7f0d007c;

        private string() {
        }
    }

    public static final class xml {
        public static final int network_security_config = 0x7f100000;

        private xml() {
        }
    }

}
