package com.lorlator.safe.net;

public class Marker {
}
