// Stand-in for WatermelonDB's WatermelonDBJSIPackage, which installs WatermelonDB's JSI bindings
// into the JavaScript engine. There is no JS engine here, so it adds no module.
package com.nozbe.watermelondb.jsi;

import com.facebook.react.ReactPackage;

public class WatermelonDBJSIPackage implements ReactPackage {}
