/*
 * Maps an upper-cased manufacturer string to a provider instance through a numeric code. Each name
 * comparison sets vendorId in turn, then the switch picks the class; several codes share one
 * class, and any unlisted name keeps -1 and returns null.
 */
package com.chuanglan.shanyan_sdk.oaid;

public class ProviderFactory {

 private static int vendorId;
 public static OaidProvider createProvider(String type) {
  // vendorId is static, so it is reset on every call to keep an earlier call's code from leaking
  // in.
  vendorId = -1;
  if (type.equals("SAMSUNG")){
   vendorId = 10;
  }
  if (type.equals("XIAOMI")){
   vendorId = 5;
  }
  if (type.equals("BLACKSHARK")){
   vendorId = 4;
  }
  if (type.equals("IQOO")){
   vendorId = 1;
  }
  if (type.equals("OPPO")){
   vendorId = 0;
  }
  if (type.equals("VIVO")){
   vendorId = 2;
  }
  if (type.equals("HONOR")){
   vendorId = 6;
  }
  if (type.equals("MEIZU")){
   vendorId = 9;
  }
  if (type.equals("REDMI")){
   vendorId = 3;
  }
  if (type.equals("HUA_WEI")){
   vendorId = 7;
  }
  if (type.equals("HUAWEI")){
   vendorId = 8;
  }
  // Example: codes 3, 4 and 5 all return ReflectOaidProviderAlt, codes 1 and 2 both return
  // VivoOaidProvider, and code 6, 7 or 8 returns HuaweiOaidProvider.
  switch (vendorId) {
   case 0:
    return new OppoOaidProvider();
   case 3:
    return new ReflectOaidProviderAlt();
   case 1:
   case 2:
    return new VivoOaidProvider();
   case 6:
   case 8:
   case 7:
    return new HuaweiOaidProvider();
   case 9:
    return new MeizuOaidProvider();
   case 10:
    return new SamsungOaidProvider();
   case 4:
    return new ReflectOaidProviderAlt();
   case 5:
    return new ReflectOaidProviderAlt();
   default:
    return null;
  }
 }
}
