{"version":"1.0","numberOfVersion":1,"forceUpgrade":false}
